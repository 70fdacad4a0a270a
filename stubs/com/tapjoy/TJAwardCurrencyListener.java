package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK: the answer to awardCurrency.
 */
public interface TJAwardCurrencyListener {
	void onAwardCurrencyResponse(String currencyName, int balance);
	void onAwardCurrencyResponseFailure(String error);
}
