/*
 * Copies a resource apk entry by entry into a new zip, exchanging type ids 0x01 and 0x03 inside
 * the resource ids of package 0x7f, the app's own package. Each entry is read whole and wrapped in
 * a little-endian ByteBuffer. resources.arsc goes through table, pkg and entries, and compiled XML
 * goes through xml. All edits overwrite bytes in place, so no entry changes length. swapId is the
 * one id mapping, and value applies it only to the Res_values that hold ids.
 */
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step: Debian's aapt wants attr as the first resource type, but this app's R classes have anim
 * at type 0x01 and attr at 0x03. The resources are linked with the two type ids exchanged, and this
 * tool exchanges them back in the resource apk: in resources.arsc (type chunks, type names, every
 * reference) and in every compiled XML file. Usage: java SwapTypeIds.java in.apk out.apk
 */
public class SwapTypeIds {
    /**
     * swapId maps A to B and B to A, and pkg exchanges the two name offsets, so running the tool
     * twice gives the input back.
     */
    static final int A = 0x01, B = 0x03;

    public static void main(String[] args) throws Exception {
        try (ZipFile in = new ZipFile(args[0]);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                byte[] data;
                try (InputStream is = in.getInputStream(entry)) {
                    data = is.readAllBytes();
                }
                // wrap shares the array, so every put below changes data itself, and those same
                // bytes are what get written out.
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                // Any other entry longer than 8 bytes that starts with chunk type 0x0003, a
                // compiled XML tree, goes to xml; all other files are copied unchanged.
                if (entry.getName().equals("resources.arsc")) {
                    table(b);
                } else if (data.length > 8 && b.getShort(0) == 0x0003) {
                    xml(b);
                }
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // ZipOutputStream needs the size, compressed size and CRC before a STORED entry is
                // written; DEFLATED entries get them computed while writing.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
    }

    /**
     * Only the type byte is changed: 0x7f010005 becomes 0x7f030005 and 0x7f030002 becomes
     * 0x7f010002, while 0x7f020001 and ids of other packages such as 0x01010000 stay as they are.
     */
    static int swapId(int id) {
        if ((id >>> 24) != 0x7f) return id;
        int type = (id >>> 16) & 0xff;
        if (type == A) return (id & 0xff00ffff) | (B << 16);
        if (type == B) return (id & 0xff00ffff) | (A << 16);
        return id;
    }

    static void swapAt(ByteBuffer b, int pos) {
        b.putInt(pos, swapId(b.getInt(pos)));
    }

    /** A Res_value at pos: size(2) res0(1) dataType(1) data(4); references and attributes name ids. */
    static void value(ByteBuffer b, int pos) {
        // Types 1, 2, 7 and 8 are references, attributes and their dynamic forms, whose data is a
        // resource id; other data, such as a color, is left alone even when it looks like an id.
        int type = b.get(pos + 3) & 0xff;
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) swapAt(b, pos + 4);
    }

    static void table(ByteBuffer b) {
        // Walking starts after the table header and moves by each chunk's size; only package
        // chunks are edited.
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200) pkg(b, pos);
            pos += size;
        }
    }

    static void pkg(ByteBuffer b, int start) {
        int headerSize = b.getShort(start + 2) & 0xffff, end = start + b.getInt(start + 4);
        // The typeStrings offset is counted from the package start and sits after the 8-byte chunk
        // header, the 4-byte id and the 256-byte name.
        int typeStrings = start + b.getInt(start + 8 + 4 + 256);
        // type id n is type string n - 1: exchange the offsets of the two names
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        // The offset table follows the pool header, so with A=1 and B=3 offsets 0 and 2 trade
        // places, and each id then names the other type.
        int a = b.getInt(offsets + 4 * (A - 1));
        b.putInt(offsets + 4 * (A - 1), b.getInt(offsets + 4 * (B - 1)));
        b.putInt(offsets + 4 * (B - 1), a);
        for (int pos = start + headerSize; pos < end; ) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            // Type spec chunks and type chunks both keep their type id at byte 8, but only type
            // chunks hold entries.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(pos + 8) & 0xff;
                b.put(pos + 8, (byte) (id == A ? B : id == B ? A : id));
            }
            if (type == 0x0201) entries(b, pos);
            pos += size;
        }
    }

    static void entries(ByteBuffer b, int chunk) {
        int headerSize = b.getShort(chunk + 2) & 0xffff;
        int count = b.getInt(chunk + 12), entriesStart = chunk + b.getInt(chunk + 16);
        for (int i = 0; i < count; i++) {
            // Offsets count from entriesStart; -1 marks an entry that has no value in this
            // configuration.
            int offset = b.getInt(chunk + headerSize + 4 * i);
            if (offset == -1) continue;
            int e = entriesStart + offset;
            int entrySize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
            // Without flag 0x0001 the entry is simple, and a single Res_value follows its header.
            if ((flags & 0x0001) == 0) {
                value(b, e + entrySize);
                continue;
            }
            swapAt(b, e + 8); // parent
            // A map entry holds its parent id, then its map count; each 12-byte map is an
            // attribute id followed by a Res_value.
            int maps = b.getInt(e + 12);
            for (int m = 0, p = e + entrySize; m < maps; m++, p += 12) {
                swapAt(b, p); // attribute name
                value(b, p + 4);
            }
        }
    }

    static void xml(ByteBuffer b) {
        // The int at offset 4 is the size of the whole tree, and the chunks after the header are
        // walked by their own sizes.
        int pos = b.getShort(2) & 0xffff, end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, headerSize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0180) {
                // The resource map is a plain array of attribute ids, one int each, all of them
                // swapped.
                for (int p = pos + headerSize; p < pos + size; p += 4) swapAt(b, p);
            } else if (type == 0x0102) {
                // In a start element, the attribute extension follows the node header; each
                // attribute's Res_value sits 12 bytes in, after its namespace, name and raw value.
                int ext = pos + headerSize;
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attrCount; i++) value(b, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) {
                // A CDATA chunk's Res_value follows its 4-byte data string index.
                value(b, pos + headerSize + 4);
            }
            pos += size;
        }
    }
}
