/*
 * Stand-in for a More Creeps and Weirdos entity that has no health of its own.
 */
public class CREEPSEntityRock {}
