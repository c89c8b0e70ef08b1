/*
 * Robolectric tests of ChannelResolver.resolveChannel. An empty mother channel throws
 * BaseXJException. A channel stored in the APK signing block replaces the mother channel when it
 * is "1234567", but "1234" or "12a45" falls back to the mother channel. Each APK test writes a
 * minimal zip holding only a signing block and an end-of-central-directory record, then points the
 * app's sourceDir at it.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.calvira.sdk.exception.BaseXJException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ChannelResolverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Makes the installed APK an empty zip whose signing block carries this channel. */
    private void installApkWithChannel(String channel) throws IOException {
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        // One id-value pair: its 8-byte length field, the 4-byte id, then the value.
        int pairs = 8 + 4 + value.length;
        // The block size counts everything after the leading size field: the pairs, the repeated
        // 8-byte size and the 16-byte magic. For "1234567" that is 19 + 8 + 16 = 43.
        long blockSize = pairs + 8 + 16;
        // Adds the leading 8-byte size field and a 22-byte end record with no comment: 43 + 8 + 22
        // = 73 bytes for "1234567".
        ByteBuffer apk = ByteBuffer.allocate((int) blockSize + 8 + 22).order(ByteOrder.LITTLE_ENDIAN);
        // Block start: size, then one pair whose length counts the id and value, 4 + 7 = 11 for
        // "1234567".
        apk.putLong(blockSize).putLong(4 + value.length).putInt(ApkChannelReader.CHANNEL_BLOCK_ID).put(value);
        apk.putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The central directory is empty, so its offset, 51 for "1234567", points just past the
        // signing block, where the block must end.
        int centralDirectory = apk.position();
        // End-of-central-directory record: signature, zero disk numbers and entry counts, zero
        // directory size, the directory offset and no comment.
        apk.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(centralDirectory).putShort((short) 0);
        File file = new File(context.getCacheDir(), "base.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk.array());
        }
        // Makes the written file the APK path the application info reports.
        context.getApplicationInfo().sourceDir = file.getPath();
    }

    @Test
    public void anEmptyMotherChannelThrows() {
        // An empty mother channel is rejected even though no APK channel was written by this test.
        assertThrows(BaseXJException.class, () -> ChannelResolver.resolveChannel(context, ""));
    }

    @Test
    public void aValidApkChannelWinsOverTheMotherChannel() throws IOException {
        installApkWithChannel("1234567");
        // Seven digits: the APK channel is returned instead of "10001".
        assertEquals("1234567", ChannelResolver.resolveChannel(context, "10001"));
    }

    @Test
    public void aShortOrNonNumericApkChannelFallsThroughToTheMotherChannel() throws IOException {
        installApkWithChannel("1234");
        // Four digits are too short, so the mother channel is returned.
        assertEquals("10001", ChannelResolver.resolveChannel(context, "10001"));
        // Rewrites the same file with a value holding a letter.
        installApkWithChannel("12a45");
        assertEquals("10001", ChannelResolver.resolveChannel(context, "10001"));
    }
}
