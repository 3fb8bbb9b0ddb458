/*
 * Base for MiniTransformer patches, also marked ClassRetransformer, whose println removal goes to
 * the same static PlusTransformer helper.
 */
package de.welbevik.nil125fix;

import nilloader.api.ClassRetransformer;
import nilloader.api.lib.mini.MiniTransformer;
import nilloader.api.lib.mini.PatchContext;

public abstract class MiniPlusTransformer extends MiniTransformer implements PlusTransformer, ClassRetransformer {
    @Override
    public void removePrintlns(PatchContext ctx) {
        PlusTransformer.Utils.removePrintlns(this, ctx);
    }
}
