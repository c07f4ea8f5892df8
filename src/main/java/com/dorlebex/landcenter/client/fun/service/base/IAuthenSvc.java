/*
 * Contract for finding, removing and timeout-checking pass cards, each keyed by a pass-card ID
 * string.
 */
package com.dorlebex.landcenter.client.fun.service.base;

import com.dorlebex.landcenter.client.model.bean.pass.PassCard;

public interface IAuthenSvc {

	public PassCard findPassCard(String passCardID);

	public PassCard loadPassCard(String passCardID);

	public void cancelLocal(String passCardID);

	public int checkLocalTimeOut(String passCardID);

}
