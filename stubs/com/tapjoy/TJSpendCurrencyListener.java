package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK: the answer to spendCurrency.
 */
public interface TJSpendCurrencyListener {
	void onSpendCurrencyResponse(String currencyName, int balance);
	void onSpendCurrencyResponseFailure(String error);
}
