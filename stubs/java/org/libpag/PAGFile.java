// Stand-in for libpag's PAGFile (no renderer here): reads a PAG file's main composition duration.
package org.libpag;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Only the main composition's duration is read from the file, so a loaded file yields a path and
 * duration but no size, layers or frames, unlike libpag's PAGFile, which decodes the whole file
 * for rendering.
 */
public class PAGFile {
    private static final int TAG_VECTOR_COMPOSITION = 2;
    private static final int TAG_COMPOSITION_ATTRIBUTES = 3;

    private final String path;
    private final long durationUs;

    private PAGFile(String path, long durationUs) {
        this.path = path;
        this.durationUs = durationUs;
    }

    public static PAGFile Load(String path) {
        try {
            return parse(path, Files.readAllBytes(Paths.get(path)));
        } catch (Exception e) {
            return null;
        }
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        try (InputStream in = manager.open(fileName)) {
            return parse("assets://" + fileName, in.readAllBytes());
        } catch (Exception e) {
            return null;
        }
    }

    public String path() {
        return path;
    }

    /** In microseconds. */
    public long duration() {
        return durationUs;
    }

    /**
     * Layout: "PAG", version, body length (uint32), compression, then tags. A tag header is a
     * uint16 (code << 6 | length), length 63 meaning a uint32 length follows. The last vector
     * composition is the main one; its attributes hold width and height (zigzag varints), the
     * duration in frames (varint) and the frame rate (float).
     */
    private static PAGFile parse(String path, byte[] data) throws IOException {
        if (data.length < 11 || data[0] != 'P' || data[1] != 'A' || data[2] != 'G') {
            throw new IOException("not a PAG file");
        }
        Reader reader = new Reader(data, 9, data.length);
        PAGFile main = null;
        while (reader.hasMore()) {
            int header = reader.uint16();
            int code = header >> 6;
            long length = header & 0x3f;
            if (length == 0x3f) {
                length = reader.uint32();
            }
            if (code == 0) {
                break;
            }
            int end = reader.pos + (int) length;
            if (code == TAG_VECTOR_COMPOSITION) {
                Reader block = new Reader(data, reader.pos, end);
                block.varint();
                while (block.hasMore()) {
                    int blockHeader = block.uint16();
                    long blockLength = blockHeader & 0x3f;
                    if (blockLength == 0x3f) {
                        blockLength = block.uint32();
                    }
                    if (blockHeader >> 6 == TAG_COMPOSITION_ATTRIBUTES) {
                        block.zigzag();
                        block.zigzag();
                        long frames = block.varint();
                        float frameRate = Float.intBitsToFloat((int) block.uint32());
                        main = new PAGFile(path, (long) (frames * 1_000_000L / frameRate));
                        break;
                    }
                    block.pos += (int) blockLength;
                }
            }
            reader.pos = end;
        }
        if (main == null || main.durationUs <= 0) {
            throw new IOException("no composition in " + path);
        }
        return main;
    }

    private static class Reader {
        final byte[] data;
        int pos;
        final int end;

        Reader(byte[] data, int pos, int end) {
            this.data = data;
            this.pos = pos;
            this.end = end;
        }

        boolean hasMore() {
            return pos < end;
        }

        int uint16() {
            return (data[pos++] & 0xff) | (data[pos++] & 0xff) << 8;
        }

        long uint32() {
            return uint16() | (long) uint16() << 16;
        }

        long varint() {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                int b = data[pos++] & 0xff;
                value |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    break;
                }
            }
            return value;
        }

        int zigzag() {
            long value = varint();
            int magnitude = (int) (value >> 1);
            return (value & 1) != 0 ? -magnitude : magnitude;
        }
    }
}
