/*
 * Orders TCM host entries by descending priority, then by ascending package name. A null package
 * name is replaced with "" inside the compared objects themselves, so sorting can change the
 * entries.
 */
package qrom.component.push.core;

import java.util.Comparator;

final class TcmHostComparator implements Comparator
{

    TcmHostComparator() {
    }

    public final int compare(Object lhs, Object rhs) {
    	TcmHostInfo first = (TcmHostInfo)lhs;
    	TcmHostInfo second = (TcmHostInfo)rhs;
        if(first.priority != second.priority) {
        	return second.priority - first.priority;
        }
        if(first.packageName == null) {
        	first.packageName = "";
        }
        if(second.packageName == null) {
        	second.packageName = "";
        }
        return first.packageName.compareTo(second.packageName);
    }
}
