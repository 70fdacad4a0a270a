package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK: the answer to getCurrencyBalance.
 */
public interface TJGetCurrencyBalanceListener {
	void onGetCurrencyBalanceResponse(String currencyName, int balance);
	void onGetCurrencyBalanceResponseFailure(String error);
}
