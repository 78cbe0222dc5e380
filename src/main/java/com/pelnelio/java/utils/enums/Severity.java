/*
 * Problem levels in rising order, so by ordinal INFO < WARNING < ERROR.
 */
package com.pelnelio.java.utils.enums;

/**
 * How serious a problem is.
 */
public enum Severity {
	INFO,
	WARNING,
	ERROR;
}
