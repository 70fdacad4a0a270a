package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK: a reward or purchase request of a placement's content; it carries nothing that this app reads.
 */
public interface TJActionRequest {
}
