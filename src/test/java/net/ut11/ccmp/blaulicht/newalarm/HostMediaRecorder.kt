package net.ut11.ccmp.blaulicht.newalarm

import android.media.MediaRecorder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File

/**
 * Stand-in for the phone's microphone: Robolectric's ShadowMediaRecorder keeps the recorder's states but
 * writes nothing; as a phone does, this one leaves the recording in the output file when it stops.
 */
@Implements(MediaRecorder::class)
class HostMediaRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        super.stop()
        File(outputPath).writeBytes(RECORDING)
    }

    companion object {
        /** What the microphone "heard": the start of an MPEG-4 audio file. */
        val RECORDING = byteArrayOf(0, 0, 0, 0x18, 'f'.code.toByte(), 't'.code.toByte(), 'y'.code.toByte(), 'p'.code.toByte(),
            'M'.code.toByte(), '4'.code.toByte(), 'A'.code.toByte(), ' '.code.toByte())
    }
}
