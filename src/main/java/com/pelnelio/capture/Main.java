/*
 * Entry point that only prints a fixed banner line and exits.
 */
package com.pelnelio.capture;

public class Main {

	public static void main(String[] args) {
		System.out.println("Core capture.");
	}
}
