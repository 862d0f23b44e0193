/*
 * Receives cryptex results: correct guess, end of opening, wrong guess.
 */
package com.example.testwheel;

import java.util.EventListener;

public interface CryptexListener extends EventListener {
	void onCorrectGuess();
	void onFinishAnimationsAfterCorrectGuess();
	void onWrongGuess();
}
