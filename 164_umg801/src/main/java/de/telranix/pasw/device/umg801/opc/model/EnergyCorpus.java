/*
 * Holds an OPC UA structured value made of nine energy readings, each a nullable Double. The full
 * constructor and the setters fill the fields, and the getters read them. clone, equals, hashCode
 * and toString all work over those same nine fields, and the three node ids tie the class to its
 * OPC UA type and its binary and XML encodings.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StructureUtils;
import com.prosysopc.ua.TypeDefinitionId;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.utils.AbstractStructure;
import com.prosysopc.ua.stack.utils.ObjectUtils;

/**
 * <p>EnergyCorpus class.</p>
 *
 *
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=876")
public class EnergyCorpus extends AbstractStructure
{

  /**
   * BINARY, XML and ID are returned by getBinaryEncodeId, getXmlEncodeId and getTypeId; ID holds
   * the same node id string as the TypeDefinitionId annotation.
   */
  public static final ExpandedNodeId BINARY = ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=878");

  public static final ExpandedNodeId XML = ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=879");

  public static final ExpandedNodeId ID = ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=876");

  /**
   * <p>Constructor for EnergyCorpus.</p>
   */
  public EnergyCorpus()
  {
  }

  /**
   * <p>Constructor for EnergyCorpus.</p>
   *
   * @param wS a {@link java.lang.Double} object.
   * @param wP a {@link java.lang.Double} object.
   * @param wP_Cons a {@link java.lang.Double} object.
   * @param wP_Supp a {@link java.lang.Double} object.
   * @param wQ a {@link java.lang.Double} object.
   * @param wQ_ConsCap a {@link java.lang.Double} object.
   * @param wQ_ConsInd a {@link java.lang.Double} object.
   * @param wQ_SuppCap a {@link java.lang.Double} object.
   * @param wQ_SuppInd a {@link java.lang.Double} object.
   */
  public EnergyCorpus(final Double wS, final Double wP,
                      final Double wP_Cons, final Double wP_Supp,
                      final Double wQ, final Double wQ_ConsCap,
                      final Double wQ_ConsInd, final Double wQ_SuppCap,
                      final Double wQ_SuppInd)
  {
    // The arguments are stored as given, in the order of the declared fields; any of them may be
    // null.
    super();
    this.wS = wS;
    this.wP = wP;
    this.wP_Cons = wP_Cons;
    this.wP_Supp = wP_Supp;
    this.wQ = wQ;
    this.wQ_ConsCap = wQ_ConsCap;
    this.wQ_ConsInd = wQ_ConsInd;
    this.wQ_SuppCap = wQ_SuppCap;
    this.wQ_SuppInd = wQ_SuppInd;
  }

  private Double wS;

  public Double getWS()
  {
    return wS;
  }

  public void setWS(final Double wS)
  {
    this.wS = wS;
  }

  private Double wP;

  public Double getWP()
  {
    return wP;
  }

  public void setWP(final Double wP)
  {
    this.wP = wP;
  }

  private Double wP_Cons;

  public Double getWP_Cons()
  {
    return wP_Cons;
  }

  public void setWP_Cons(final Double wP_Cons)
  {
    this.wP_Cons = wP_Cons;
  }

  private Double wP_Supp;

  public Double getWP_Supp()
  {
    return wP_Supp;
  }

  public void setWP_Supp(final Double wP_Supp)
  {
    this.wP_Supp = wP_Supp;
  }

  private Double wQ;

  public Double getWQ()
  {
    return wQ;
  }

  public void setWQ(final Double wQ)
  {
    this.wQ = wQ;
  }

  private Double wQ_ConsCap;

  public Double getWQ_ConsCap()
  {
    return wQ_ConsCap;
  }

  public void setWQ_ConsCap(final Double wQ_ConsCap)
  {
    this.wQ_ConsCap = wQ_ConsCap;
  }

  private Double wQ_ConsInd;

  public Double getWQ_ConsInd()
  {
    return wQ_ConsInd;
  }

  public void setWQ_ConsInd(final Double wQ_ConsInd)
  {
    this.wQ_ConsInd = wQ_ConsInd;
  }

  private Double wQ_SuppCap;

  public Double getWQ_SuppCap()
  {
    return wQ_SuppCap;
  }

  public void setWQ_SuppCap(final Double wQ_SuppCap)
  {
    this.wQ_SuppCap = wQ_SuppCap;
  }

  private Double wQ_SuppInd;

  public Double getWQ_SuppInd()
  {
    return wQ_SuppInd;
  }

  public void setWQ_SuppInd(final Double wQ_SuppInd)
  {
    this.wQ_SuppInd = wQ_SuppInd;
  }

  /** {@inheritDoc} */
  @Override
  public EnergyCorpus clone()
  {
    // super.clone makes the copy, then each field is replaced through StructureUtils.clone. Since
    // Double is immutable, the copy's values compare equal to the original's.
    final EnergyCorpus result = (EnergyCorpus) super.clone();
    result.wS = (Double) StructureUtils.clone(this.wS);
    result.wP = (Double) StructureUtils.clone(this.wP);
    result.wP_Cons = (Double) StructureUtils.clone(this.wP_Cons);
    result.wP_Supp = (Double) StructureUtils.clone(this.wP_Supp);
    result.wQ = (Double) StructureUtils.clone(this.wQ);
    result.wQ_ConsCap = (Double) StructureUtils.clone(this.wQ_ConsCap);
    result.wQ_ConsInd = (Double) StructureUtils.clone(this.wQ_ConsInd);
    result.wQ_SuppCap = (Double) StructureUtils.clone(this.wQ_SuppCap);
    result.wQ_SuppInd = (Double) StructureUtils.clone(this.wQ_SuppInd);
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public boolean equals(final Object obj)
  {
   if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Comparing exact classes means a subclass instance is never equal to an EnergyCorpus, even
    // with the same field values.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final EnergyCorpus other = (EnergyCorpus) obj;

    // The fields are compared one by one in declaration order, and the method returns false at the
    // first one that differs.
    if (!StructureUtils.scalarOrArrayEquals(this.getWS(), other.getWS())) {
      return false;
    }

    if (!StructureUtils.scalarOrArrayEquals(this.getWP(), other.getWP())) {
      return false;
    }

    if (!StructureUtils.scalarOrArrayEquals(this.getWP_Cons(), other.getWP_Cons())) {
      return false;
    }

    if (!StructureUtils.scalarOrArrayEquals(this.getWP_Supp(), other.getWP_Supp())) {
      return false;
    }

    if (!StructureUtils.scalarOrArrayEquals(this.getWQ(), other.getWQ())) {
      return false;
    }

    if (!StructureUtils.scalarOrArrayEquals(this.getWQ_ConsCap(), other.getWQ_ConsCap())) {
      return false;
    }

    if (!StructureUtils.scalarOrArrayEquals(this.getWQ_ConsInd(), other.getWQ_ConsInd())) {
      return false;
    }

    if (!StructureUtils.scalarOrArrayEquals(this.getWQ_SuppCap(), other.getWQ_SuppCap())) {
      return false;
    }

    if (!StructureUtils.scalarOrArrayEquals(this.getWQ_SuppInd(), other.getWQ_SuppInd())) {
      return false;
    }

    return true;
  }

  /** {@inheritDoc} */
  @Override
  public int hashCode()
  {
    // Hashes the same nine getters that equals compares, so a field added to one method must be
    // added to the other to keep equal objects hashing alike.
    return StructureUtils.hashCode(this.getWS(), this.getWP(), this.getWP_Cons(),
                                   this.getWP_Supp(), this.getWQ(), this.getWQ_ConsCap(),
                                   this.getWQ_ConsInd(), this.getWQ_SuppCap(), this.getWQ_SuppInd());
  }

  /** {@inheritDoc} */
  @Override
  public String toString()
  {
    // Prints every field through ObjectUtils after a fixed type label.
    return "EnergyCorpus:" + ObjectUtils.printFieldsDeep(this);
  }

  /** {@inheritDoc} */
  public ExpandedNodeId getBinaryEncodeId()
  {
    return BINARY;
  }

  /** {@inheritDoc} */
  public ExpandedNodeId getXmlEncodeId()
  {
    return XML;
  }


  /** {@inheritDoc} */
  public ExpandedNodeId getTypeId()
  {
    return ID;
  }

}
