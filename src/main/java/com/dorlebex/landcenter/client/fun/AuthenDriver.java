/*
 * Sends pass-card requests to a central server by HTTP POST and turns each JSON reply into a
 * MessageBox of PassCard. Each public call builds its URL as the configured server base plus a
 * path constant, puts tid (and for authen also tvc) into request headers, and most calls also send
 * a JSON body holding the request under exParam and often host info under endingInf. Calls with a
 * body go through the three-argument exc, which opens its own HttpClient; continues and load use
 * the two-argument exc, which hands the headers to RequestDriver. Every reply goes through
 * fillPassCard, and any exception is printed and leaves null or false.
 */
package com.dorlebex.landcenter.client.fun;

import com.dorlebex.ge.context.cache.res.XmlEngine;
import com.dorlebex.ge.model.bean.MessageBox;
import com.dorlebex.ge.utils.json.JsonDataConverter;
import com.dorlebex.landcenter.client.model.bean.pass.PassCard;
import com.dorlebex.landcenter.protocol.fun.RequestDriver;
import com.dorlebex.landcenter.protocol.model.ClientEndingInf;
import com.dorlebex.landcenter.protocol.model.ClientParamEntity;
import com.dorlebex.landcenter.protocol.model.ResEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

/**
 * 传递通行卡信息的处理
 * 
 */
public class AuthenDriver {
	/** 获取认证页 */
	public static String _URL_LANDPAGE = "/center/land";

	/** 用户登录地址 */
	public static String _URL_LOGIN = "/center/doLogin";
	/** 学生登录地址 */
	public static String _URL_LOGIN_STU = "/center/doStuLogin";
	/** 教师登录地址 */
	public static String _URL_LOGIN_TECH = "/center/doTechLogin";
	/** 用户注册地址 */
	public static String _URL_REG = "/center/doReg";
	/** QQ登录地址 */
	public static String _URL_QQLOGIN = "/center/doQQLogin";
	/** 微信登录地址 */
	public static String _URL_WXLOGIN = "/center/doWXLogin";
	/** QQ绑定地址 */
	public static String _URL_QQBLAND = "/center/qqBland";
	/** 微信绑定地址 */
	public static String _URL_WXBLAND = "/center/wxBland";
	/** 授权地址 */
	public static String _URL_AUTHEN = "/center/grant/doAuthen";
	/** 注销地址 */
	public static String _URL_CANCEL = "/center/grant/doCancel";
	/** 注销地址 */
	public static String _URL_LEAVE = "/center/grant/doLeave";
	/** 检测地址 */
	public static String _URL_CA = "/center/grant/doCheckActive";
	/**加载地址**/
	public static String _URL_LOAD="/center/grant/doLoad";
	/**数据续期处理**/
	public static String _URL_CONTINUE="/center/grant/doContinue";

	// 单例模式
	private static AuthenDriver instance;
	/**
	 * Static but assigned only by the constructor, so it stays null until createInstance has run
	 * once; every URL built below depends on it.
	 */
	private static String _URL_SERVER;

	/**
	 * Lazy singleton: the unsynchronized check skips the lock once the instance exists, and create
	 * checks again under the lock.
	 */
	public static AuthenDriver createInstance() {
		if (instance == null)
			create();
		return instance;
	}

	/**
	 * 单例对象的创建处理
	 */
	private static synchronized void create() {
		if (instance == null) {
			instance = new AuthenDriver();
		}
	}

	private AuthenDriver() {
		// Reads the server base from the "landcenter_url" config entry once, when the single
		// instance is built.
		_URL_SERVER = XmlEngine.createInstance().findContent("landcenter_url").findTxt();
	}

	//获取信息地址
	public String getLandPageUrl(){
		// Joins the base and the path with no separator, so the configured base must not end in a
		// slash or the path gains a doubled one.
		return _URL_SERVER + _URL_LANDPAGE;
	}
	
	/**
	 * 进行续期操作
	 * @param req
	 * @return
	 */
	public MessageBox<PassCard> continues(ClientParamEntity req) {
		String url = _URL_SERVER + _URL_CONTINUE;

		MessageBox<PassCard> msg = null;

		try {
			List<Header> params = new ArrayList<Header>();
			params.add(new BasicHeader("tid", req.getTid()));
			// Only the tid header is sent, with no body, through RequestDriver.
			String res = exc(url, params);
			msg = fillPassCard(res);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}
	
	/**
	 * 加载通行卡的处理
	 * @param req
	 * @return
	 */
	public MessageBox<PassCard> load(ClientParamEntity req) {
		String url = _URL_SERVER + _URL_LOAD;

		MessageBox<PassCard> msg = null;

		try {
			List<Header> params = new ArrayList<Header>();
			params.add(new BasicHeader("tid", req.getTid()));
			// Same shape as continues, differing only in the path it posts to.
			String res = exc(url, params);
			msg = fillPassCard(res);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}
	
	/**
	 * 进行注销操作
	 * @param req
	 * @param ending
	 * @return
	 */
	public boolean leave(ClientParamEntity req,ClientEndingInf ending) {
		String url = _URL_SERVER + _URL_LEAVE;

		MessageBox<PassCard> msg;
		String res=null;
		boolean success=false;

		try {
			List<Header> params = new ArrayList<Header>();
			params.add(new BasicHeader("tid", req.getTid()));
			Map<String,Object> data=new HashMap<String,Object>();
			data.put("endingInf", ending);
			data.put("exParam", req);
			// The body carries both the host info and the request itself, under endingInf and
			// exParam.
			res = exc(url, params, JsonDataConverter.createInstance().toJsonTxt(data));
			msg = fillPassCard(res);
			// Only a reply flag of 1 counts as success; any other flag, or an exception before
			// this point, leaves the result false.
			if(msg.getFlag()==1){
				success=true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}
	

	/**
	 * 进行授权操作
	 * 
	 * @param req
	 *            请求的对象
	 * @return 通行证
	 */
	public MessageBox<PassCard> authen(ClientParamEntity req) {
		String url = _URL_SERVER + _URL_AUTHEN;

		MessageBox<PassCard> msg = null;

		try {
			List<Header> params = new ArrayList<Header>();
			params.add(new BasicHeader("tid", req.getTid()));
			// authen is the only call that also sends tvc as a header, alongside tid.
			params.add(new BasicHeader("tvc", req.getTvc()));
			Map<String,Object> data=new HashMap<String,Object>();
			data.put("exParam", req);
			// The body here holds only exParam, with no endingInf.
			String res = exc(url, params, JsonDataConverter.createInstance().toJsonTxt(data));
			msg = fillPassCard(res);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * 检测通行卡的活动状态
	 * 
	 * @param req
	 *            请求对象
	 */
	public MessageBox<PassCard> checkActive(ClientParamEntity req) {
		String url = _URL_SERVER + _URL_CA;

		MessageBox<PassCard> msg = null;

		try {
			List<Header> params = new ArrayList<Header>();
			params.add(new BasicHeader("tid", req.getTid()));
			Map<String,Object> data=new HashMap<String,Object>();
			data.put("exParam", req);
			// Sends the tid header plus a body holding only exParam.
			String res = exc(url, params, JsonDataConverter.createInstance().toJsonTxt(data));
			msg = fillPassCard(res);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * 用户登录
	 * 
	 * @param req
	 *            请求参数
	 * @param ending
	 *            当前主机的环境信息
	 */
	public MessageBox<PassCard> login(ClientParamEntity req, ClientEndingInf ending) {
		//用户登录地址
		String url = _URL_SERVER + _URL_LOGIN;
		// login, stuLogin and techLogin differ only in the path passed to loginProcess.
		return loginProcess(url,req,ending);
	}
	
	/**
	 * 学生登录
	 * 
	 * @param req
	 *            请求参数
	 * @param ending
	 *            当前主机的环境信息
	 */
	public MessageBox<PassCard> stuLogin(ClientParamEntity req, ClientEndingInf ending) {
		//学生登录地址
		String url = _URL_SERVER + _URL_LOGIN_STU;
		return loginProcess(url,req,ending);
	}

	
	/**
	 * 教师登录
	 * 
	 * @param req
	 *            请求参数
	 * @param ending
	 *            当前主机的环境信息
	 */
	public MessageBox<PassCard> techLogin(ClientParamEntity req, ClientEndingInf ending) {
		//教师登录地址
		String url = _URL_SERVER + _URL_LOGIN_TECH;
		return loginProcess(url,req,ending);
	}
	

	/**
	 * 设定登录地址处理
	 * @param url 登录url
	 * @param req 请求对象
	 * @param ending 环境信息
	 * @return
	 */
	private MessageBox<PassCard> loginProcess(String url,ClientParamEntity req, ClientEndingInf ending){
		MessageBox<PassCard> msg = null;

		try {
			// Login sends no headers of its own; the request and host info travel only in the
			// body.
			List<Header> params = new ArrayList<Header>();
			Map<String,Object> data=new HashMap<String,Object>();
			data.put("endingInf", ending);
			data.put("exParam", req);
			String res = exc(url, params, JsonDataConverter.createInstance().toJsonTxt(data));
			msg = fillPassCard(res);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}
	
	/**
	 * QQ登录
	 * @param req
	 * @param ending 
	 */
	public MessageBox<PassCard> qqLogin(ClientParamEntity req, ClientEndingInf ending) {
		String url = _URL_SERVER + _URL_QQLOGIN;

		MessageBox<PassCard> msg = null;

		try {
			List<Header> params = new ArrayList<Header>();
			Map<String,Object> data=new HashMap<String,Object>();
			data.put("endingInf", ending);
			data.put("exParam", req);
			// From here to reg each method repeats loginProcess inline with its own URL.
			String res = exc(url, params, JsonDataConverter.createInstance().toJsonTxt(data));
			msg = fillPassCard(res);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}

	
	/**
	 * 微信登录
	 * @param req
	 * @param ending 
	 */
	public MessageBox<PassCard> wxLogin(ClientParamEntity req, ClientEndingInf ending) {
		String url = _URL_SERVER + _URL_WXLOGIN;

		MessageBox<PassCard> msg = null;

		try {
			List<Header> params = new ArrayList<Header>();
			Map<String,Object> data=new HashMap<String,Object>();
			data.put("endingInf", ending);
			data.put("exParam", req);
			String res = exc(url, params, JsonDataConverter.createInstance().toJsonTxt(data));
			msg = fillPassCard(res);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}

	

	/**
	 * QQ绑定
	 * @param req
	 * @param ending
	 */
	public MessageBox<PassCard> qqBland(ClientParamEntity req, ClientEndingInf ending) {
		String url = _URL_SERVER + _URL_QQBLAND;

		MessageBox<PassCard> msg = null;

		try {
			List<Header> params = new ArrayList<Header>();
			Map<String,Object> data=new HashMap<String,Object>();
			data.put("endingInf", ending);
			data.put("exParam", req);
			String res = exc(url, params, JsonDataConverter.createInstance().toJsonTxt(data));
			msg = fillPassCard(res);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * 微信绑定
	 * @param req
	 * @param ending
	 */
	public MessageBox<PassCard> wxBland(ClientParamEntity req, ClientEndingInf ending){
		String url = _URL_SERVER + _URL_WXBLAND;

		MessageBox<PassCard> msg = null;

		try {
			List<Header> params = new ArrayList<Header>();
			Map<String,Object> data=new HashMap<String,Object>();
			data.put("endingInf", ending);
			data.put("exParam", req);
			String res = exc(url, params, JsonDataConverter.createInstance().toJsonTxt(data));
			msg = fillPassCard(res);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * 用户注册
	 * @param req
	 * @param ending
	 */
	public MessageBox<PassCard> reg(ClientParamEntity req, ClientEndingInf ending){
		String url = _URL_SERVER + _URL_REG;

		MessageBox<PassCard> msg = null;

		try {
			List<Header> params = new ArrayList<Header>();
			Map<String,Object> data=new HashMap<String,Object>();
			data.put("endingInf", ending);
			data.put("exParam", req);
			String res = exc(url, params, JsonDataConverter.createInstance().toJsonTxt(data));
			msg = fillPassCard(res);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * 请求执行调用的方法
	 * 
	 * @param url
	 *            请求地址
	 * @param heads
	 *            请求头信息
	 * @param jsonTxt
	 *            请求体json内容
	 * @return json通行卡内容
	 */
	private String exc(String url, List<Header> heads,String jsonTxt) {
		String result = null;
		// A fresh client is created for each call and closed in the finally block, so nothing is
		// shared between calls.
		CloseableHttpClient client = HttpClients.createDefault();
		HttpPost post = new HttpPost(url);
		CloseableHttpResponse response = null;
		try {
			post.addHeader("Accept-Encoding", "gzip");
			post.addHeader("Content-Type", "application/json");
			post.addHeader("charset", "utf-8");
			// The caller's headers are added after these fixed ones, so a tid or tvc header is
			// appended rather than replacing any of them.
			post.addHeader("Connection", " keep-alive");
			for (Header tmp : heads)
				post.addHeader(tmp);
			// A null or all-blank body, for example "   ", means no entity is set and the POST
			// goes out with an empty body.
			if(jsonTxt!=null&&jsonTxt.trim().length()>0){
				post.setEntity(new StringEntity(jsonTxt, "utf-8"));
			}
			response = client.execute(post);
			HttpEntity entity = response.getEntity();
			// The reply body is decoded as UTF-8 whatever charset the server declares.
			result = EntityUtils.toString(entity, "UTF-8");
			// Returning inside try still runs the finally block, so the response and client are
			// closed before the caller gets the text.
			return result;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// closeQuietly tolerates a null response, which is the case when execute itself threw.
			HttpClientUtils.closeQuietly(response);
			HttpClientUtils.closeQuietly(client);
		}

		// Reached only after a caught exception, and result is still null here, so fillPassCard
		// then receives null.
		return result;
	}

	/**
	 * 请求执行调用的方法
	 * 
	 * @param url
	 *            请求地址
	 * @param heads
	 *            请求头信息
	 * @return json通行卡内容
	 */
	private String exc(String url, List<Header> heads) {
		// Unlike the three-argument form, this one sends no body from this class; the request is
		// carried out by RequestDriver.clientExecute.
		return RequestDriver.createInstance().clientExecute(url,
				heads);
	}

	/**
	 * 通行卡实体的适配转换处理
	 * 
	 * @param jsonData
	 * @return 消息盒子
	 */
	public MessageBox<PassCard> fillPassCard(String jsonData) {
		// Parses the whole reply as a ResEntity and returns only its MessageBox, whose flag and
		// PassCard are what the callers use; if parsing fails or yields null, the exception
		// propagates to the caller's catch block.
		ResEntity res = (ResEntity) JsonDataConverter.createInstance().toObject(
				jsonData, ResEntity.class);

		return res.getMessageBox();
	}
}
