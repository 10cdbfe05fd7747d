package com.melnetro.timi.rong;

/**
 * One user mentioned (@) in a {@link MentionContent}.
 */
public class MentionInfo {
}
