// Stand-in for the maker's framework (com.dorlebex.ge), which no registry serves:
// reads the settings from res.xml at the classpath root.
package com.dorlebex.ge.context.cache.res;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlEngine {

	private static XmlEngine engine;

	private final Map<String, String> txts = new HashMap<String, String>();

	public static synchronized XmlEngine createInstance() {
		if (engine == null)
			engine = new XmlEngine();
		return engine;
	}

	private XmlEngine() {
		try (InputStream in = XmlEngine.class.getResourceAsStream("/res.xml")) {
			if (in == null)
				return;
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			NodeList nodes = root.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node n = nodes.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE)
					txts.put(n.getNodeName(), n.getTextContent().trim());
			}
		} catch (Exception e) {
			throw new IllegalStateException("res.xml cannot be read", e);
		}
	}

	public Content findContent(String key) {
		return new Content(txts.get(key));
	}

	/** One setting; findTxt() is null when res.xml has no such key. */
	public static class Content {
		private final String txt;

		Content(String txt) {
			this.txt = txt;
		}

		public String findTxt() {
			return txt;
		}
	}
}
