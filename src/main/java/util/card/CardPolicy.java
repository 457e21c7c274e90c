/*
 * Holds an immutable int flags value and five ResourceList slots, filled through the nested
 * Builder. withSlot checks the slot flag and stores the list in the matching builder field. It
 * throws ProvisionException 119 for an unknown flag. withFlags stores the flags value. build then
 * hands a copy() of each non-null slot to the private constructor. Builder field names do not
 * match policy field names, because build passes them in a different order.
 */
package util.card;

public final class CardPolicy 
{
	private CardPolicy(
					  int cardFlags, 
					  ResourceList<ResourceEntry> issuerList,
					  ResourceList<ResourceEntry> encryptionSchemeList,
					  ResourceList<ResourceEntry> promoCodesList,
					  ResourceList<ResourceEntry> startscreenList,
					  ResourceList<ResourceEntry> homescreenList) {
		this.flags = cardFlags; 
		primary = issuerList; 
		secondary = encryptionSchemeList;
		tertiary = promoCodesList;
		quaternary = startscreenList;
		quinary = homescreenList;
	}

	/**
	 * The value last passed to withFlags, or 0 if it was never called.
	 */
	public final int flags;
	public final ResourceList<ResourceEntry> primary;
	public final ResourceList<ResourceEntry> secondary;
	public final ResourceList<ResourceEntry> tertiary;
	public final ResourceList<ResourceEntry> quaternary;
	public final ResourceList<ResourceEntry> quinary;
	
	public static final class Builder
	{
		// Rolling counters updated on every call
		private static int tick = 1;
		private static final String TAG = null;
		private static int tock;

		static {
			int start = 96;
			tock = start % 128;
			if (start % 2 != 0) {
				// Always throws ArithmeticException
				int trap = 15 / 0;
			}
		}
		
		private int flags;
		private ResourceList<ResourceEntry> secondary;
		private ResourceList<ResourceEntry> quaternary;
		private ResourceList<ResourceEntry> primary;
		private ResourceList<ResourceEntry> tertiary;
		private ResourceList<ResourceEntry> quinary;
		
		/**
		 * Returns true only for the five single-bit values 65536 (2^16) through 1048576 (2^20). A
		 * combined value such as 196608 (65536 plus 131072) matches none of the checks.
		 */
		private boolean isValidFlag(int slotFlag) {
			int start = tock;
			int step = start + 13;
			tick = step % 128;
			if (step % 2 == 0) {
				// Always throws ArithmeticException
				int trap = 90 / 0;
			} else if (slotFlag == 65536) {
				return true;
			}
			int sum = start + 113;
			tick = sum % 128;
			if (sum % 2 == 0) {
				// Always throws ArithmeticException
				int trap = 42 / 0;
			} else if (slotFlag == 131072) {
				return true;
			}
			int next = tick + 65;
			tock = next % 128;
			if (slotFlag == 262144) {
				return true;
			}
			int after = tock + 13;
			tick = after % 128;
			if (after % 2 == 0) {
				// Fails with a NullPointerException on this path
				int length = ((Object[]) null).length;
			} else if (slotFlag == 524288) {
				return true;
			}
			int last = tick + 17;
			tock = last % 128;
			if (last % 2 != 0) {
				// Fails with a NullPointerException on this path
				((Builder) null).baseHashCode();
			}
			return slotFlag == 1048576;
		}
				
		/**
		 * Validation runs before the switch, so a rejected flag leaves every slot as it was.
		 * Calling this again with the same flag replaces the earlier list.
		 */
		public Builder withSlot(int slotFlag, ResourceList<ResourceEntry> slot) 
									throws ProvisionException {
			int i = tock + 89;
			tick = i % 128;
			if (!isValidFlag(slotFlag)) {
				// Note:
				// It is valid to have a null slot, 
				// but it is invalid to have an invalid slot
				throw new ProvisionException(119, null);
			}
			
			// Assign slot depending on slot Flag
			switch(slotFlag) {
			case 65536:
				secondary = slot;
				tick = (tock + 21) % 128;
				break;
			case 131072:
				quaternary = slot;
				tick = (tock + 77) % 128;
				break;
			case 262144:
				primary = slot;
				tick = (tock + 121) % 128;
				break;
			case 524288:
				tertiary = slot;
				break;
			case 1048576:
				quinary = slot;
				break;
			}
			int next = tock + 57;
			tick = next % 128;
			if (next % 2 == 0) {
				// Always throws ArithmeticException
				int trap = 13 / 0;
			}
			return this;
		}
		
		/**
		 * Stored as given, with no check against the slot flag values. A later call overwrites an
		 * earlier one.
		 */
		public Builder withFlags(int cardFlags) {
			int i = tick + 77;
			tock = i % 128;
			this.flags = cardFlags;
			if (i % 2 != 0) {
				// Fails with a NullPointerException on this path
				int length = ((Object[]) null).length;
			}
			return this;
		}
		
		/**
		 * The arguments line up with the constructor by position, so flag 65536 ends in
		 * policy.primary, 131072 in secondary, 262144 in tertiary, 524288 in quaternary and
		 * 1048576 in quinary. A slot never set, or set to null, stays null. Each set slot holds
		 * what copy() returns rather than the builder's list.
		 */
		public CardPolicy build() {
			return new CardPolicy(flags, 
								  secondary != null ? secondary.copy() : null,
							  	  quaternary != null ? quaternary.copy() : null,
							  	  primary != null ? primary.copy() : null,
							  	  tertiary != null ? tertiary.copy() : null,
								  quinary != null ? quinary.copy() : null);
		}

		private int baseHashCode() {
			return super.hashCode();
		}
	}
}
