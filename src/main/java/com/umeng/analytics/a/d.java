/*
 * Holds a text payload in field a, given directly or built from a throwable's stack traces, and
 * moves it to and from JSON under "context" together with inherited fields g and h under "date"
 * and "time". The check a() logs and returns false while the text is null, else defers to the
 * superclass.
 */
package com.umeng.analytics.a;

import com.umeng.common.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class d extends n implements g
{
  private final String b = "context";
  public String a;

  public d()
  {
  }

  public d(String content)
  {
    this.a = content;
  }

  public d(Throwable throwable)
  {
    this.a = a(throwable);
  }

  // Collects the stack traces of the throwable and all of its causes
  private String a(Throwable throwable)
  {
    String result = null;
    if (throwable != null)
    {
      try
      {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        do
        {
          throwable.printStackTrace(printWriter);
          throwable = throwable.getCause();
        }
        while (throwable != null);
        // If printing throws, result stays null.
        result = stringWriter.toString();
        printWriter.close();
        stringWriter.close();
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
    return result;
  }

  @Override
  public void a(JSONObject object)
  {
    if (object != null)
    {
      try
      {
        // getString throws when a key is missing; the exception is caught, and fields assigned
        // before the failing key keep their new values.
        this.g = object.getString("date");
        this.h = object.getString("time");
        this.a = object.getString("context");
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
  }

  @Override
  public boolean a()
  {
    boolean result = false;
    if (this.a == null)
    {
      Log.b("MobclickAgent", "mContent is not initialized");
      return result;
    }
    return super.a();
  }

  @Override
  public void b(JSONObject object) throws JSONException
  {
    // JSONObject.put with a null value removes the name, so a null field leaves its key out.
    object.put("date", this.g);
    object.put("time", this.h);
    object.put("context", this.a);
  }
}
