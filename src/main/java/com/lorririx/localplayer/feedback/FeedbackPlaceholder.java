/*
 * Declares an empty package-private class with no members.
 */
package com.lorririx.localplayer.feedback;

class FeedbackPlaceholder {
}
