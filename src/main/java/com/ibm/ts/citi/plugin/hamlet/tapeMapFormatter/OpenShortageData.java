/*
 * Holds the channel scoreboard values that the open writers plot reads: three string lists and
 * three counts. All of them are set once in the constructor and are only read back. The lists are
 * stored as given, so later changes the caller makes to them show through.
 */
package com.ibm.ts.citi.plugin.hamlet.tapeMapFormatter;

import java.util.List;

/**
 * The channel scoreboard's open writer, reader and servo values.
 */
public class OpenShortageData {
	private final List<String> openWriters;
	private final List<String> consoludatedReaderData;
	private final List<String> servoDataProblemes;
	private final int openWritersHeadCount;
	private final int readerFWDHeads;
	private final int numberOfPhysicalHeadsRows;

	/**
	 * Nothing here checks the counts against the list sizes. Example passes the writer list size,
	 * the reader list size and the reader list size plus 2.
	 */
	public OpenShortageData(List<String> openWriters, List<String> consoludatedReaderData,
			List<String> servoDataProblemes, int openWritersHeadCount, int readerFWDHeads,
			int numberOfPhysicalHeadsRows) {
		this.openWriters = openWriters;
		this.consoludatedReaderData = consoludatedReaderData;
		this.servoDataProblemes = servoDataProblemes;
		this.openWritersHeadCount = openWritersHeadCount;
		this.readerFWDHeads = readerFWDHeads;
		this.numberOfPhysicalHeadsRows = numberOfPhysicalHeadsRows;
	}

	public List<String> getOpenWriters() {
		return openWriters;
	}

	public List<String> getConsoludatedReaderData() {
		return consoludatedReaderData;
	}

	public List<String> getServoDataProblemes() {
		return servoDataProblemes;
	}

	public int getOpenWritersHeadCount() {
		return openWritersHeadCount;
	}

	public int getReaderFWDHeads() {
		return readerFWDHeads;
	}

	public int getNumberOfPhysicalHeadsRows() {
		return numberOfPhysicalHeadsRows;
	}
}
