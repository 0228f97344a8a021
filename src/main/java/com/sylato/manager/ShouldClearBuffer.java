/*
 * Single-method callback asking the implementer to drop its buffered audio.
 */
package com.sylato.manager;

/**
 * 回放跳转后，已缓存的音频需要清空
 */
public interface ShouldClearBuffer {
    void shouldClearBuffer();
}
