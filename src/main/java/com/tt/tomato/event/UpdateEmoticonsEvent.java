package com.tt.tomato.event;

/**
 * Posted after emoticons were bought, so open input panels reload the emoticon list.
 */
public class UpdateEmoticonsEvent {
}
