package oracle.idm.diagnostics.client.sla;

/**
 * This class acts as a pojo to hold the functionality tags which is
 * being monitored
 */
public class EventSla
{

  private boolean enabled;
  private long sla;
  private String functionalityName;

  public EventSla()
  {
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public long getSla()
  {
    return sla;
  }

  public void setSla(long sla)
  {
    this.sla = sla;
  }

  public String getFunctionalityName()
  {
    return functionalityName;
  }

  public void setFunctionalityName(String functionalityName)
  {
    this.functionalityName = functionalityName;
  }

}
