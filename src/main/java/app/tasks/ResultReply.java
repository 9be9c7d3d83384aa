/*
 * Mutable holder for a reply result.
 */
package app.tasks;

import messaging.ReplyResult;

public final class ResultReply {
    public ReplyResult result;
}
