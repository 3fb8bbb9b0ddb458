/*
 * Patches the fetcher's getDatabase method so that, right after it stores its url field, the value
 * is passed through a static hook and written back. The hook redirects one old repository path to
 * a mirror over HTTPS and leaves every other URL unchanged.
 */
package de.welbevik.nil125fix.matmos.usemirror;

import de.welbevik.nil125fix.MiniPlusTransformer;

import java.net.URL;

import nilloader.api.lib.asm.tree.AbstractInsnNode;
import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("MAtExpansionFetcher")
public class MAtExpansionFetcherTransformer extends MiniPlusTransformer {
    @Patch.Method("getDatabase(Ljava/net/URL;)V")
    public void useMirror(PatchContext ctx) {
        // Inserts just after the first store to url, so the hook sees the value the method
        // assigned.
        ctx.search(
                PUTFIELD("MAtExpansionFetcher", "url", "Ljava/net/URL;")
        ).jumpAfter();
        // The first this is the receiver for the closing PUTFIELD, and the second feeds the
        // GETFIELD.
        ctx.add(
                ALOAD(0),
                ALOAD(0),
                GETFIELD("MAtExpansionFetcher", "url", "Ljava/net/URL;"),
                INVOKESTATIC(hooks(), "useMirror", "(Ljava/net/URL;)Ljava/net/URL;"),
                PUTFIELD("MAtExpansionFetcher", "url", "Ljava/net/URL;")
        );
    }

    public static class Hooks {
        public static URL useMirror(URL url) {
            String s = url.toString();
            if (s.contains("ha3extra.googlecode.com/svn/trunk/")) {
                s = s.replace("ha3extra.googlecode.com/svn/trunk/", "raw.githubusercontent.com/sample-mirror-org/ha3extra/refs/heads/master/");
                // Every plain-HTTP scheme becomes HTTPS, but only for rewritten URLs.
                s = s.replace("http://", "https://");
            }
            try {
                return new URL(s);
            } catch (Throwable t) {
                return url;
            }
        }
    }
}
