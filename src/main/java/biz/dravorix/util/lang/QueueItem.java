/*
 * Singly linked node holding an object and the next node.
 */
package biz.dravorix.util.lang;

class QueueItem {
    public Object obj;
    public QueueItem next;
}
