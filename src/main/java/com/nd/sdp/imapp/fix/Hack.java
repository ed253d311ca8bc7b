package com.nd.sdp.imapp.fix;

/**
 * Hotfix anchor: every class names it inside an {@code if (Boolean.FALSE)} block so that a patch
 * can reach it. It holds nothing and never runs.
 */
public class Hack {
}
