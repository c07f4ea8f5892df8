/*
 * Serves pass-card lookups from the shared PassCardPool by ID, returning null for cards whose
 * hasTimeOut is true, removes cards by ID, and turns a lookup into a 1/0 timeout code.
 */
package com.dorlebex.landcenter.client.fun.service;

import com.dorlebex.landcenter.client.core.cache.PassCardPool;
import com.dorlebex.landcenter.client.fun.service.base.IAuthenSvc;
import com.dorlebex.landcenter.client.model.bean.pass.PassCard;

import org.springframework.stereotype.Component;

@Component
public class AuthenSvc implements IAuthenSvc {

	public PassCard findPassCard(String passCardID) {
		PassCard passCard = PassCardPool.getPool().find(passCardID);
		// An expired card is only hidden from the caller here; it stays in the pool until
		// cancelLocal removes it.
		if(passCard != null && passCard.hasTimeOut()){
			return null;
		}
		return passCard;
	}

	public PassCard loadPassCard(String passCardID) {
		PassCard passCard = PassCardPool.getPool().find(passCardID);
		if(passCard != null && passCard.hasTimeOut()){
			return null;
		}
		return passCard;
	}

	public void cancelLocal(String passCardID) {
		if(passCardID == null){
			return;
		}
		PassCardPool.getPool().remove(passCardID);
	}

	public int checkLocalTimeOut(String passCardID) {
		PassCard pc = findPassCard(passCardID);
		if(pc == null){
			// 1 covers both an unknown ID and a card that is expired or marked invalid.
			return 1;
		}
		return 0;
	}

	
}
