/*
 * A single static, mutable list shared across the app; it starts empty and holds whatever callers
 * add.
 */
package app.editor.common.core.sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker book kept in memory. ShareActivity empties it when it removes the saved
 * "stickerbook" entry.
 */
public class StickerStore {
    public static List<Object> stickers = new ArrayList<>();
}
