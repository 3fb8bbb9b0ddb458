/*
 * Makes UpdateManager.isOnline always return false by inserting ICONST_0 and IRETURN at the
 * method's start, so the original body never runs.
 */
package de.welbevik.nil125fix.disableupdatecheck.updatemanager;

import de.welbevik.nil125fix.MiniPlusTransformer;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("vazkii.um.UpdateManager")
public class UpdateManagerTransformer extends MiniPlusTransformer {
    @Patch.Method.AffectsControlFlow
    @Patch.Method("isOnline()Z")
    public void shortCircuit(PatchContext ctx) {
        ctx.jumpToStart();
        ctx.add(
                ICONST_0(),
                IRETURN()
        );
    }
}
