/*
 * Holds one cryptex puzzle: the strings each wheel offers, the accepted answers, the start strings
 * and per-wheel flags. The constructor turns the start strings and every answer into index arrays
 * into availableChars, which Cryptex uses to place the wheels.
 */
package com.example.testwheel;

import java.util.ArrayList;
import java.util.List;

public class CryptexGuessTO {
	private String[] availableChars;
	private String[] itemsOnStart;
	private int[] indexesOnStart;
	private boolean[] indexesBlocked;
	private boolean isComplete;
	private List<String[]> correctAnswers;
	private List<int[]> correctAnswersIndexes;

	/**
	 * Maps each start item to the index of its first equal entry; an item with no match leaves 0.
	 * For example, chars {A,B,C} with items {C,A} gives {2,0}.
	 */
	private void initIndexesOnStart() {
		indexesOnStart = new int[itemsOnStart.length];
		int i = 0;
		for (String item : itemsOnStart) {
			int searchInx = 0;
			for (String aC : availableChars) {
				if (item.equals(aC)) {
					indexesOnStart[i] = searchInx;
					break;
				} else {
					searchInx++;
				}
			}
			i++;
		}
	}

	/**
	 * The two init calls read availableChars, correctAnswers and itemsOnStart, so those are
	 * assigned first and none may be null.
	 */
	public CryptexGuessTO(String[] availableChars, List<String[]> correctAnswers, String[] itemsOnStart, boolean[] indexesBlocked, boolean isComplete) {
		this.availableChars = availableChars;
		this.correctAnswers = correctAnswers;
		this.itemsOnStart = itemsOnStart;
		initIndexesOnStart();
		initCorrectAnswerIndexes();
		this.indexesBlocked = indexesBlocked;
		this.isComplete = isComplete;
	}

	/**
	 * Uses the same first-match lookup, giving one int array per answer in list order.
	 */
	private void initCorrectAnswerIndexes() {
		correctAnswersIndexes = new ArrayList<int[]>();
		for (String[] correctAnswer : correctAnswers) {
			int[] corrAnsIndexes = new int[correctAnswer.length];
			int i = 0;
			for (String correctItem : correctAnswer) {
				int searchInx = 0;
				for (String aC : availableChars) {
					if (correctItem.equals(aC)) {
						corrAnsIndexes[i] = searchInx;
						break;
					} else {
						searchInx++;
					}
				}
				i++;
			}
			correctAnswersIndexes.add(corrAnsIndexes);
		}
	}

	public String[] getAvailableChars() {
		return availableChars;
	}

	/**
	 * Setters only store the value; the index arrays from the constructor are not recomputed.
	 */
	public void setAvailableChars(String[] availableChars) {
		this.availableChars = availableChars;
	}

	public String[] getItemsOnStart() {
		return itemsOnStart;
	}

	public void setItemsOnStart(String[] itemsOnStart) {
		this.itemsOnStart = itemsOnStart;
	}

	public int[] getIndexesOnStart() {
		return indexesOnStart;
	}

	public boolean[] getIndexesBlocked() {
		return indexesBlocked;
	}

	public void setIndexesBlocked(boolean[] indexesBlocked) {
		this.indexesBlocked = indexesBlocked;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public void setIndexesOnStart(int[] indexesOnStart) {
		this.indexesOnStart = indexesOnStart;
	}

	public List<int[]> getCorrectAnswerIndexes() {
		return correctAnswersIndexes;
	}

	public List<String[]> getCorrectAnswers() {
		return correctAnswers;
	}

}
