package com.solritor.xwen.bridge.caller;

/**
 * requestStart is answered the same way as the login requests.
 */
public class Caller_RequestStartBase extends Caller_RequestLoginBase {
}
