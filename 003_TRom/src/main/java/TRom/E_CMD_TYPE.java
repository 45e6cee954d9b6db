/*
 * Enumerates four command-type constants as int codes with names, registered in a static table by
 * the private constructor and looked up by code or by name.
 */
package TRom;

public final class E_CMD_TYPE implements java.io.Serializable {

	public final int value(){	
		return value;
	}
	
	public static E_CMD_TYPE convert(int value){
		for(int i = 0;i < values.length; i++)
		{
			if(values[i].value() == value)
			{
				return values[i];
			}
		}
		
		assert(false);
		return null;
	}
	
	public static E_CMD_TYPE convert(String str){
		for(int i = 0;i < values.length; i++)
		{
			if(values[i].toString().equals(str))
			{
				return values[i];
			}
		}
		
		assert(false);
		return null;
	}

	public final String toString(){
		return name;
	}

	private E_CMD_TYPE(int index,int value, String name){
		this.name = name;
		this.value = value;
		values[index]=this;
	}

	private String name = new String();
	private int value;
	/**
	 * Slot index and code differ here: codes start at 1 while slots start at 0, so convert(3)
	 * scans past slots 0 and 1 and returns E_CT_PUSH_REQ_TEA_1 from slot 2.
	 */
	private static E_CMD_TYPE[] values = new E_CMD_TYPE[4]; 

	public static final int _E_CT_PUSH_REQ = 1;
	public static final E_CMD_TYPE E_CT_PUSH_REQ = new E_CMD_TYPE(0,_E_CT_PUSH_REQ, "E_CT_PUSH_REQ");
	public static final int _E_CT_PUSH_RSP = 2;
	public static final E_CMD_TYPE E_CT_PUSH_RSP = new E_CMD_TYPE(1,_E_CT_PUSH_RSP, "E_CT_PUSH_RSP");
	public static final int _E_CT_PUSH_REQ_TEA_1 = 3;
	public static final E_CMD_TYPE E_CT_PUSH_REQ_TEA_1 = new E_CMD_TYPE(2,_E_CT_PUSH_REQ_TEA_1, "E_CT_PUSH_REQ_TEA_1");
	public static final int _E_CT_PUSH_RSP_TEA_1 = 4;
	public static final E_CMD_TYPE E_CT_PUSH_RSP_TEA_1 = new E_CMD_TYPE(3,_E_CT_PUSH_RSP_TEA_1, "E_CT_PUSH_RSP_TEA_1");

};
