package com.calvira.sdk.base.share;

/**
 * What a channel's check of its own set-up finds.
 */
public class ShareCheckResult {
}
