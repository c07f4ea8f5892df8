// Stand-in for the maker's framework (com.dorlebex.ge), which no registry serves:
// the statuses TokenProcess answers with (900 time-out, 901 offline, 909 not logged in).
package com.dorlebex.ge.context.ce;

public enum HttpResponseStatusEnum {
	s900(900), s901(901), s909(909);

	private final int numeric;

	HttpResponseStatusEnum(int numeric) {
		this.numeric = numeric;
	}

	public int getNumeric() {
		return numeric;
	}
}
