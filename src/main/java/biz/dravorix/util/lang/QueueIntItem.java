/*
 * Singly linked node holding an int value and the next node.
 */
package biz.dravorix.util.lang;

class QueueIntItem {
    public int obj;
    public QueueIntItem next;
}
