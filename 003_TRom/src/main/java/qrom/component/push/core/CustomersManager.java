/*
 * Keeps a list of distinct names for each customer type in a process-wide singleton. Lists are
 * keyed by the enum ordinal, and every add, clear or read locks the map, so readers get copies
 * rather than the live lists.
 */
package qrom.component.push.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import qrom.component.push.base.utils.TextUtil;

public class CustomersManager
{
  private static volatile CustomersManager instance = null;
  private Map typeLists = new LinkedHashMap();

  public static CustomersManager getInstance()
  {
    if (instance == null)
      synchronized (CustomersManager.class)
      {
        if (instance == null)
          instance = new CustomersManager();
      }
    return instance;
  }

  private CustomersManager()
  {
  }

  public final boolean addCustomer(String name, CustomersManager.eCustomerType type)
  {
    // Names that TextUtil.isEmpty rejects are refused with false. A name that is already stored is
    // not added again, but the call still returns true.
    if (TextUtil.isEmpty(name))
      return false;
    synchronized (this.typeLists)
    {
      List customers = (List)this.typeLists.get(Integer.valueOf(type.ordinal()));
      if (customers == null)
      {
        customers = new ArrayList();
        this.typeLists.put(Integer.valueOf(type.ordinal()), customers);
      }
      if (!customers.contains(name))
        customers.add(name);
    }
    return true;
  }

  public final void clearCustomers(CustomersManager.eCustomerType type)
  {
    synchronized (this.typeLists)
    {
      List customers = (List)this.typeLists.get(Integer.valueOf(type.ordinal()));
      // The emptied list stays in the map, so a later getCustomers returns an empty list, not
      // null.
      if (customers != null)
        customers.clear();
    }
  }

  /**
   * Returns a copy of the stored list, or null if nothing was ever added for that type. Callers touch
   * it outside the lock.
   */
  public final List getCustomers(CustomersManager.eCustomerType type)
  {
    List customers;
    synchronized (this.typeLists)
    {
      customers = (List)this.typeLists.get(Integer.valueOf(type.ordinal()));
      if (customers != null)
        customers = new ArrayList(customers);
    }
    return customers;
  }

  public enum eCustomerType
  {
    TYPE_GUIDIP_USER
  }
}
