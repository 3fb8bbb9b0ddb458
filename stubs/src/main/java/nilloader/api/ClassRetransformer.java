/*
 * Stand-in for NilLoader's marker of transformers that may also be run on classes loaded before.
 */
package nilloader.api;

public interface ClassRetransformer {}
