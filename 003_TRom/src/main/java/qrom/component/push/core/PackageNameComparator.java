/*
 * Orders package name strings alphabetically with String.compareTo, so sorting puts the lexically
 * smallest name first.
 */
package qrom.component.push.core;

import java.util.Comparator;

final class PackageNameComparator implements Comparator
{

    PackageNameComparator() {
    }

    public final int compare(Object lhs, Object rhs) {
    	String first = (String)lhs;
    	String second = (String)rhs;
    	return first.compareTo(second);
    }
}
