package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK: a placement's callbacks.
 */
public interface TJPlacementListener {
	void onRequestSuccess(TJPlacement placement);
	void onRequestFailure(TJPlacement placement, TJError error);
	void onContentReady(TJPlacement placement);
	void onContentShow(TJPlacement placement);
	void onContentDismiss(TJPlacement placement);
	void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity);
	void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId);
}
