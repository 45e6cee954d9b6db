package qrom.component.push.core;

import java.util.Comparator;

final class PackageNameComparator implements Comparator
{

    PackageNameComparator() {
    }

    public final int compare(Object obj, Object obj1) {
    	String first = (String)obj;
    	String second = (String)obj1;
    	return first.compareTo(second);
    }
}
