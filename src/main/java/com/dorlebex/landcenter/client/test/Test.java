/*
 * Prints a fixed confirmation line to standard output, then exits.
 */
package com.dorlebex.landcenter.client.test;

public class Test {

    public static void main(String[] args) {
	System.out.println("ok");

    }

}
