package com.zenvonia.zuma.data;

/**
 * The achievement counters by id, read from Record when the game starts and written back by
 * saveData(). Counters 13 and 14 count the sale dragon bought.
 */
public class Data {
	public static final int COUNT = 21;
	private static int[] data = new int[COUNT];

	public Data() {
		for (int i = 0; i < COUNT; i++) {
			data[i] = Record.loadData(i);
		}
	}

	public static void addData(int id) {
		data[id]++;
	}

	public static int getData(int id) {
		return data[id];
	}

	public static void saveData() {
		for (int i = 0; i < COUNT; i++) {
			Record.saveData(i, data[i]);
		}
	}
}
