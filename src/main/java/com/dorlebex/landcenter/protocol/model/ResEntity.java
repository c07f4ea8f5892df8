/*
 * Wraps the center's reply as a single MessageBox of PassCard, which matches the
 * {"messageBox":{…}} shape that LandCenterStub answers with.
 */
package com.dorlebex.landcenter.protocol.model;

import com.dorlebex.ge.model.bean.MessageBox;
import com.dorlebex.landcenter.client.model.bean.pass.PassCard;

/**
 * 认证中心的应答
 */
public class ResEntity {
	private MessageBox<PassCard> messageBox;

	public MessageBox<PassCard> getMessageBox() {
		return messageBox;
	}
	public void setMessageBox(MessageBox<PassCard> messageBox) {
		this.messageBox = messageBox;
	}
}
