/*
 * Removes every System.out and System.err println from mod_MoreCreepsAndWeirdos.modsLoaded by
 * jumping over each print sequence, leaving the rest untouched.
 */
package de.welbevik.nil125fix.disabledebug.morecreepsandweirdosspawnrates;

import de.welbevik.nil125fix.MiniPlusTransformer;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("mod_MoreCreepsAndWeirdos")
public class mod_MoreCreepsAndWeirdosTransformer extends MiniPlusTransformer {
    @Patch.Method("modsLoaded()V")
    public void skipDebugLines(PatchContext ctx) {
        removePrintlns(ctx, true);
    }
}
