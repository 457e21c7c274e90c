/*
 * Holds a year, month and day in instance fields behind getters and setters, each of which also
 * reads and rewrites two static step counters shared by every Date. Because the counters carry
 * over between calls, the parity a method sees depends on earlier calls on any instance. Both
 * constructors leave the fields at zero.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

public class Date
{
  private int year;
  private int month;
  private int day;
// Obfuscation counters; they only steer the guard branches that throw on purpose.
private static int stepTrace;
private static int stepCounter =1;
  public Date(int year, int month, int day)
  {
  }

  public Date()
  {
  }

  public int getYear()
  {
    int stepLocal = stepTrace;
stepCounter = (stepLocal + 3)%128;
// (a|59)+(a&59) equals a+59, so this overwrites the previous line's value with (stepTrace+59)%128.
stepCounter = ((stepLocal |59)+(stepLocal & 59))%128;
return this.year;
  }

  public void setYear(int year)
  {
    int stepLocal = stepTrace;
// (a^79)+((a&79)<<1) is another form of a+79; with stepTrace 0 the sum 79 is odd and the plain
// store in the else branch runs.
stepCounter = ((stepLocal ^ 79)+((stepLocal & 79)<<1))%128;
if(((stepLocal ^ 79)+((stepLocal & 79)<<1))%2 == 0){
    this.year = year;
    Object object = null;
    try
    {
      object.hashCode();
    }
    catch (Throwable throwable)
    {
      throw throwable;
    }
}
else
{
    this.year = year;
}
  }

  public int getDay()
  {
    int stepLocal = (stepTrace + 43)%128;
stepCounter = stepLocal;
int x = this.day;
// The field is read before stepTrace is advanced, so the value returned is the one held on entry.
stepTrace = ((stepLocal ^ 21)+((stepLocal & 21)<<1))%128;
if(((stepLocal ^ 21)+((stepLocal & 21)<<1))%2 != 0){
    try
    {
      int j = 39/0;
    }
    catch (Throwable throwable)
    {
      throw throwable;
    }
}
return x;
  }

  public void setDay(int day)
  {
    int stepLocal = stepCounter;
stepTrace = ((stepLocal + 26)-1)%128;
if(((stepLocal + 26)-1)%2 != 0){
    this.day = day;
    try
    {
      int j = 86/0;
    }
    catch (Throwable throwable)
    {
      throw throwable;
    }
}
else
{
    this.day = day;
}
// A second parity check follows the store, using the stepTrace just set plus 5.
stepLocal = stepTrace + 5;
stepCounter = stepLocal%128;
if(stepLocal%2 == 0){
    try
    {
      int j = 85/0;
    }
    catch (Throwable throwable)
    {
      throw throwable;
    }
}
  }

  public int getMonth()
  {
    int stepLocal = stepCounter;
stepTrace = ((stepLocal |123)+(stepLocal & 123))%128;
int x = this.month;
if(((stepLocal |123)+(stepLocal & 123))%2 != 0){
    Object object = null;
    try
    {
      int y = ((Object [])object).length;
    }
    catch (Throwable throwable)
    {
      throw throwable;
    }
}
stepCounter = (stepTrace + 33)%128;
return x;
  }

  public void setMonth(int month)
  {
    int stepLocal = stepTrace;
stepCounter = ((stepLocal |27)+(stepLocal & 27))%128;
if(((stepLocal |27)+(stepLocal & 27))%2 == 0){
    this.month = month;
    Object object = null;
    try
    {
      object.hashCode();
    }
    catch (Throwable throwable)
    {
      throw throwable;
    }
}
else
{
    this.month = month;
}
stepLocal = stepCounter;
stepTrace = ((stepLocal |71)+(stepLocal & 71))%128;
  }

  public boolean isValid()
  {
    int stepLocal = stepTrace;
// The result comes from stepTrace alone: with stepTrace 0, 0+2-1 is 1, odd, so it returns true.
stepCounter = ((stepLocal + 2)-1)%128;
if(((stepLocal + 2)-1)%2 == 0){
  return false;
}
else
{
  return true;
}
  }

  public byte[] getDateAsByteArray()
  {
    int stepLocal = stepTrace;
stepCounter = ((stepLocal |25)+(stepLocal & 25))%128;
if(((stepLocal |25)+(stepLocal & 25))%2 == 0){
    try
    {
      int i = 60/0;
    }
    catch (Throwable throwable)
    {
      throw throwable;
    }
}
// Null is the only value this method returns.
return null;
  }
}
