/*
 * Collects XrefEntry objects in a growable array and, once all are added, gives each entry an end
 * offset. assignOffsets sorts the entries by number and walks them from highest to lowest. Each
 * entry's offset is the number of the entry above it, a section boundary from the offsets array,
 * or the starting file pointer.
 */
package com.dravomex.dynamicpdf.merger;

class XrefEntryList
{
  private int size = 0;
  private int maxsize ;
  private XrefEntry[] entries ;


  /**
   * In-place quicksort by getNumber with the middle element as pivot; the order among equal
   * numbers is not kept.
   */
  private void sortRange(XrefEntry[] entries, int first, int last)
  {
    int[] barr = PdfObject.getFlagArray();
    if (last <= first)
    {
      return;
    }
    int pivot = entries[ (first + last) / 2].getNumber();
    int left = first;
    int right = last;
    while (left <= right)
    {
      for ( ; (entries[left].getNumber() < pivot) && left < last; )
      {
        left++;
        if (barr == null)
        {
          break;
        }
      }
      for ( ; (pivot < entries[right].getNumber()) && right > first; )
      {
        right--;
        if (barr == null)
        {
          break;
        }
      }
      if (left <= right)
      {
        XrefEntry xe = entries[left];
        entries[left] = entries[right];
        entries[right] = xe;
        left++;
        right--;
        if (barr == null)
        {
          break;
        }
      }
    }
    if (first < right)
    {
      sortRange(entries, first, right);
    }
    if (left < last)
    {
      sortRange(entries, left, last);
    }
  }


  /**
   * Only raises the capacity used at the next growth. For example, after setGrowth(100) a full
   * 8-slot array grows to 100 slots instead of 16.
   */
  void setGrowth(int expectedSize)
  {
    if (expectedSize > maxsize)
    {
      maxsize = expectedSize;
    }
  }

  XrefEntryList()
 {
   this.maxsize =  8 ;
   this.entries = new XrefEntry[this.maxsize];
 }


  void add(XrefEntry entry)
  {
    if (entry == null)
    {
      return;
    }
    if (size == entries.length)
    {
      XrefEntry[] temp = new XrefEntry[Math.max(maxsize, entries.length * 2)];
      System.arraycopy(entries, 0, temp, 0, entries.length);
      entries = temp;
    }
    entries[size++] = entry;
  }


  /**
   * Needs a non-empty offsets array sorted ascending. Example: numbers 10, 50 and 90 with offsets
   * [0, 70] and filePointer 120. 90 gets 120, 50 gets 70 because boundary 70 lies between 50 and
   * 90, and 10 gets 50.
   */
  void assignOffsets(int[] offsets, int filePointer)
  {
    sortRange(entries, 0, size - 1);
    int[] barr = PdfObject.getFlagArray();
    int lowerBound = size;
    int idx = offsets.length - 1;
    int baseOffset = offsets[idx];
    for (int i = lowerBound - 1; i >= 0; i--)
    {
      if (entries[i].getNumber() <= baseOffset &&
          (baseOffset <= filePointer &&
           idx >= 0))
      {
        idx--;
        filePointer = baseOffset;
        if (idx >= 0)
        {
          baseOffset = offsets[idx];
        }

      }
      entries[i].setOffset(filePointer);
      filePointer = entries[i].getNumber();
      if (barr == null)
      {
        break;
      }

    }
  }

}
