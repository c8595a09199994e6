/*
 * Listens for audio line events on behalf of the sound player task that owns it.
 */
package com.cyrezo.fora.ui;

import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

final class AudioLineListener implements LineListener
{
    final SoundPlayerTask owner;

    AudioLineListener(SoundPlayerTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void update(LineEvent event)
    {
    }
}
