package oracle.idm.diagnostics.client.sla;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.idm.diagnostics.common.debug.DebugLogger;
import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.IdmdfConstants;

import org.apache.commons.lang.StringUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class holds all the event names to be watched.The information about
 * the events to watch is gathered from the
 * functionality-defined-sla.xml.
 */
public class EventWatchNotifications
{

  private static Map<String, EventSla> functionalityToSlaMap;
  private static String slaFilePath;

  private static final String SLA_FILE = "functionality-defined-sla.xml";

  static
  {
    parseSlaFile();
  }

  private static void parseSlaFile()
  {
    functionalityToSlaMap = new HashMap<String, EventSla>();

    // set up the reader class to parse the xml
    DefaultHandler handler = new DefaultHandler()
    {

      private EventSla slaNotification;
      private boolean enabled = false;
      private boolean sla = false;
      private StringBuilder text = new StringBuilder();

      @Override
      /*
       * On checking this tag it will create a new functionality with tag name
       * as functionality
       *
       * it will store the information about attribute as well name
       */
      public void startElement(String uri, String localName, String qName,
          Attributes attributes) throws SAXException
      {
        // check if the tag is Event tag
        if (qName.equalsIgnoreCase(IdmdfConstants.Sla.EVENT.getName()))
        {
          slaNotification = new EventSla();
          // store the name of the functionality in the bean
          slaNotification.setFunctionalityName(attributes
              .getValue(IdmdfConstants.Sla.NAME.getName()));
        }
        // start parsing the enabled tag for the functionality
        if (qName.equalsIgnoreCase(IdmdfConstants.Sla.ENABLED.getName()))
        {
          enabled = true;
        }

        // start parsing the sla tag for the functionality
        if (qName.equalsIgnoreCase(IdmdfConstants.Sla.SLA.getName()))
        {
          sla = true;
        }

      }

      @Override
      public void characters(char[] ch, int start, int length)
          throws SAXException
      {
        // collect the text of the enabled and sla tags, the parser may hand it
        // in several chunks; it is set when the tag ends
        if (enabled || sla)
        {
          text.append(ch, start, length);
        }

      }

      @Override
      /*
       * store the event bean created into map depending on the functionality
       * name
       */
      public void endElement(String uri, String localName, String qName)
          throws SAXException
      {
        String inputString = text.toString().trim();
        // set the enable value
        if (enabled)
        {
          slaNotification.setEnabled(inputString
              .equalsIgnoreCase(IdmdfConstants.Boolean.TRUE.getName()));
          enabled = false;
        }
        // Set the SLA value of the functionality
        if (sla)
        {
          slaNotification.setSla(Long.parseLong(inputString));
          sla = false;
        }
        text.setLength(0);
        if (qName.equalsIgnoreCase(IdmdfConstants.Sla.EVENT.getName()))
        {
          functionalityToSlaMap.put(slaNotification.getFunctionalityName(),
              slaNotification);

        }

      }
    };

    try
    {
      InputStream inputFile = null;
      slaFilePath = Env.getEnv().getProperty(
          IdmdfConstants.IDMDFProperties.SLA_DEFINED_FILE_PATH.getName());
      // check if the path of the file is defined in properties file or
      // not. If it is not defined, read
      // functionality-defined-sla.xml from the classpath
      if (StringUtils.isNotBlank(slaFilePath))
      {
        inputFile = new FileInputStream(slaFilePath);
      }
      else
      {
        // get the ClassLoader
        ClassLoader classLoader = EventWatchNotifications.class
            .getClassLoader();
        inputFile = classLoader.getResourceAsStream(SLA_FILE);
      }

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities
      factory.setFeature(
          "http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature(
          "http://xml.org/sax/features/external-parameter-entities", false);

      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(inputFile, handler);

    }
    catch (ParserConfigurationException | SAXException | IOException e)
    {
      if (DebugLogger.isDebugMode())
      {
        DebugLogger.logException(e);
      }
    }
  }

  private EventWatchNotifications()
  {

  }

  public static EventSla getSla(String functionalityName)
  {
    // re-read the definitions when the configured file path has changed
    if (!StringUtils.equals(slaFilePath, Env.getEnv().getProperty(
        IdmdfConstants.IDMDFProperties.SLA_DEFINED_FILE_PATH.getName())))
    {
      parseSlaFile();
    }

    return functionalityToSlaMap.get(functionalityName);
  }
}
