/*
 * Looks up the pass card for the tid request attribute in the shared pass card pool, and returns
 * null when that attribute is not set.
 */
package com.dorlebex.landcenter.client.web.controller.base;

import com.dorlebex.landcenter.client.core.cache.PassCardPool;
import com.dorlebex.landcenter.client.model.bean.pass.PassCard;

import javax.servlet.http.HttpServletRequest;

public class PassCardCr {
	
	public PassCard findPassCard(HttpServletRequest request){
		PassCard pc = null;
		Object obj = request.getAttribute("tid");
		if(obj != null){
			pc = PassCardPool.getPool().find((String)obj);
		}
		return pc;
	}
	

}
