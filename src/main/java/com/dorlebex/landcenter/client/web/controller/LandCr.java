/*
 * Exposes two endpoints under the free land path. Each takes a token id from the tid parameter or,
 * failing that, the tid header, and hands it to the authentication service. Each answers with a
 * map holding one message box under the key messageBox, with flag 1 and code 1.
 */
package com.dorlebex.landcenter.client.web.controller;

import com.dorlebex.ge.model.bean.MessageBox;
import com.dorlebex.landcenter.client.fun.service.base.IAuthenSvc;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 登陆接口
 */
@Controller
@RequestMapping("/free/land")
public class LandCr {

	@Autowired
	IAuthenSvc authenSvc;

	/**
	 * 检测是否超时
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/check")
	public @ResponseBody Map<String, MessageBox> doCheckActive(HttpServletRequest request,
			HttpServletResponse response) {
		System.out.println("接收到检查tid是否超时的请求:" + request.getRemotePort());
		Map<String, MessageBox> mv = new HashMap<>();
		// The query or form parameter wins over the header; if both are absent, tid stays null and
		// is passed on as is.
		String tid = request.getParameter("tid");
		if (tid == null)
			tid = request.getHeader("tid");

		Integer c = authenSvc.checkLocalTimeOut(tid);

		MessageBox messageBox = new MessageBox();

		messageBox.setTid(tid);
		messageBox.setFlag(1);
		// A null count from the service is reported as the string 0; otherwise the number is sent
		// as text, e.g. 5 becomes "5".
		messageBox.setValue(c == null ? "0" : c + "");
		messageBox.setCode("1");

		mv.put("messageBox", messageBox);

		return mv;

	}

	/**
	 * 注销
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/cancel")
	public @ResponseBody Map<String, MessageBox> doCancel(HttpServletRequest request, HttpServletResponse response) {

		System.out.println("接收到消除旧tid的请求:" + request.getRemotePort());
		Map<String, MessageBox> mv = new HashMap<>();
		MessageBox messageBox = new MessageBox();
		String tid = request.getParameter("tid");
		if (tid == null)
			tid = request.getHeader("tid");

		// Unlike the check endpoint, no value is set on the reply, and flag and code are set
		// without looking at what the cancel call did.
		authenSvc.cancelLocal(tid);

		messageBox.setTid(tid);
		messageBox.setFlag(1);
		messageBox.setCode("1");

		mv.put("messageBox", messageBox);

		return mv;

	}

}
