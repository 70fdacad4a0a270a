package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK: the callback of currency earned from offers.
 */
public interface TJEarnedCurrencyListener {
	void onEarnedCurrency(String currencyName, int amount);
}
